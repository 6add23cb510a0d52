/*
 * Contract for a question with options: the answer's sequence number and the option list.
 */
package com.pelmetor.uda.model.question;

import java.util.List;

public interface QuestionOptional {

	public int getAnswerSeq(); 
	
	public List<? extends QuestionOption> getOptionList();
	
	
}
