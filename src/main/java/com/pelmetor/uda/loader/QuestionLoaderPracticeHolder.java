/*
 * Lets a component expose the QuestionLoaderPractice it uses to its collaborators.
 */
package com.pelmetor.uda.loader;

public interface QuestionLoaderPracticeHolder {
	QuestionLoaderPractice getQuestionLoader();
}
