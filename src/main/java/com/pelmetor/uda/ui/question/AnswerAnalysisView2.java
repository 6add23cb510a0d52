/*
 * Binds one question into the shared question layout for review. It shows the first origin as the
 * title and a hint-decorated stem, flags the option matching the correct answer, and draws the
 * options and answer letters. It also fills the analysis area, the related knowledge tags and the
 * difficulty stars. All of this happens in one bindData pass, which the base class runs after
 * initViews has found the views.
 */
package com.pelmetor.uda.ui.question;

import com.pelmetor.uda.question.BaseQuestion;
import com.pelmetor.uda.ui.pager.QuestionBinder;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.uda.question.Option;

import java.util.List;

public class AnswerAnalysisView2 extends QuestionItemView {

    @Override
    protected void bindData(Object itemData) {
        BaseQuestion _question = (BaseQuestion) itemData;
            setTitle((String)AppUtils.firstOrNull(_question.getOrigins()));

        setStem(QuestionBinder.decorateHint(_question.getKindName(), _question.getStemText()));

        if(_question.getOptions() == null){
            hideOptions();
            hideAnswerLetters();
        }else{
            // mark the option whose sequence matches the correct answer
            Object correctAnswer = _question.getCorrectAnswer();
            // Zero stands for no usable correct answer, because option sequences start at 1 (seq 1
            // is letter 'A'). A null or non-Integer correct answer therefore leaves it at 0, and
            // no option is flagged.
            int _anwser = 0;
            if(correctAnswer != null && correctAnswer instanceof Integer){
                _anwser = (Integer) correctAnswer;
            }

            if(_anwser != 0 && _question.getOptions() != null){
                for(Option option : (List<Option>)_question.getOptions()){
                    if(_anwser == option.getSeq()){
                        // This sets a flag on the option object itself, and showOptions and
                        // setAnswerLetters both read that flag, so this loop must run before them.
                        // After that, the matching option is drawn green and its letter appears in
                        // the answer string.
                        option.setAnswer(true);
                        break;
                    }
                }
            }

            if(_question.getUserAnswer() == null){
                // -1 equals no option sequence, so no option is coloured as a wrong user pick.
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

        // A difficulty of 0 hides the stars; any other value becomes the star count.
        if(_question.getDifficulty() == 0){
            hideScore();
        }else{
            selectOption(_question.getDifficulty());
        }
    }
}
