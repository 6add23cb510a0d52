/*
 * Binds a fill-in question, possibly the child of a parent question, into the shared layout. When
 * the item has a parent, the stem hint uses the parent's kind name; otherwise it uses the
 * question's own. The option whose seq equals an Integer correct answer is flagged before the
 * options and answer letters are drawn. The layout's separate analysis view is hidden, while the
 * answer area still gets the solutions, tags and difficulty.
 */
package com.pelmetor.uda.ui.question;

import com.pelmetor.uda.model.Container;
import com.pelmetor.uda.question.BaseQuestion;
import com.pelmetor.uda.question.Option;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.ui.pager.QuestionBinder;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;

public class FillBlankView extends QuestionItemView {
    @Override
    protected void bindData(Object itemData) {
        BaseQuestion _question = (BaseQuestion)itemData;
        setTitle((String)AppUtils.firstOrNull(_question.getOrigins()));
        // itemData is cast to Container as well as BaseQuestion, and a non-null parent is then
        // cast to Question; a null parent falls back to the question's own kind name.
        Container _question_root = ((Container)itemData).getParent();
        String questionKind = _question_root == null ? null : ((Question)_question_root).getKindName();
        setStem(QuestionBinder.decorateHint(questionKind == null ? _question.getKindName() : questionKind,
                _question.getStemText()));

        if(_question.getOptions() == null){
            hideOptions();
            hideAnswerLetters();
        }else{
            // mark the option whose sequence matches the correct answer
            Object correctAnswer = _question.getCorrectAnswer();
            int _anwser = 0;
            if(correctAnswer != null && correctAnswer instanceof Integer){
                _anwser = (Integer) correctAnswer;
            }

            if(_anwser != 0 && _question.getOptions() != null){
                for(Option option : (List<Option>)_question.getOptions()){
                    if(_anwser == option.getSeq()){
                        option.setAnswer(true);
                        break;
                    }
                }
            }

            if(_question.getUserAnswer() == null){
                showOptions(_question.getOptions(), -1);
            }else{
                showOptions(_question.getOptions(), _question.getUserAnswer());
            }

            setAnswerLetters(_question.getOptions());
        }
        // This hides only the inflated analysis view. showAnswer writes into the
        // AnswerAnalysisView added under score_area, so the analysis still appears there.
        hideAnalysis();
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
