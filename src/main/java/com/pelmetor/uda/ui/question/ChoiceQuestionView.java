/*
 * Binds a choice question into the shared layout without flagging a correct option itself. Only
 * options already marked as answers turn green and appear in the answer letters, and a wrong user
 * pick turns red.
 */
package com.pelmetor.uda.ui.question;

import com.pelmetor.uda.question.BaseQuestion;

public class ChoiceQuestionView extends QuestionItemView {

    @Override
    protected void bindData(Object itemData) {
        BaseQuestion _question = (BaseQuestion) itemData;
        if(_question.getOrigins() == null){
            hideTitle();
        }else{
            // String concatenation uses the origins value's string form, so an empty collection
            // would read "[]", which setTitle treats as empty and hides.
            setTitle("" + _question.getOrigins());
        }

        setStem(_question.getStemText());


		if(_question.getOptions() == null){
			hideOptions();
			hideAnswerLetters();
		}else{
            if(_question.getUserAnswer() == null){
                showOptions(_question.getOptions(), -1);
            }else{
                showOptions(_question.getOptions(), _question.getUserAnswer());
            }


			setAnswerLetters(_question.getOptions());
		}

        showAnswer(_question.getSolutions(), _question.getAnalysis(), _question.getKnowledges());
        if(_question.getRelatedKnowledges() == null){
            hideAnswerMedia();
        }else{
            setAnswerMedia(_question.getRelatedKnowledges());
        }

        if(_question.getDifficulty() == 0){
            hideScore();
        }else{
            selectOption(_question.getDifficulty());
        }
    }
}
