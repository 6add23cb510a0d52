/*
 * Renders a listening question whose audio plays in a SpeakerView and whose child questions live
 * in the pager from getChildContainer. bindView fills the header text, allows pausing according to
 * the display mode and remembers the first audio path. Loading waits for onFocusChange(true), and
 * losing focus pauses playback. Moving to another child replaces the stem with that child's
 * question text. getView must run first, because every other method reads the holder.
 */
package com.pelmetor.uda.model.question.render.impl;

import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.question.Question;
import com.pelmetor.uda.model.question.QuestionAudio;
import com.pelmetor.uda.model.question.QuestionListen;
import com.pelmetor.uda.model.question.impl.QuestionListenItem;
import com.pelmetor.uda.model.question.render.OnUserAnswerChangeListener;
import com.pelmetor.uda.model.question.render.PracticeWithChildRender;
import com.pelmetor.uda.ui.view.OnPlayerStatusChangeListener;
import com.pelmetor.uda.ui.view.practice.SpeakerView;
import com.pelmetor.uda.util.Utils;

public class PracticeListenRender implements PracticeWithChildRender {

	private static final String TAG = "PracticeListenRender";

	private ViewHolder mHolder;
	private int mDisplayMode = MODE_DO;

	@Override
	public View getView(LayoutInflater inflater, ViewGroup container) {
		View v = inflater.inflate(R.layout.practice_listen, container, false);
		mHolder = new ViewHolder();
		mHolder.intoHolder(v);
		return v;
	}

	@Override
	public void bindView(Question q) {
		mHolder.bindView((QuestionListen) q);
	}

	@Override
	public void onFocusChange(boolean hasFocus) {
		if(hasFocus){
			// Audio loads only when the question gains focus; gaining focus again does not reload
			// it, because loadAudio checks isAudioLoaded first.
			mHolder.loadAudio();
		}else{
			mHolder.stopAudio();
		}
	}

	private class ViewHolder implements OnPlayerStatusChangeListener {
		TextView source;
		TextView instruction;
		ViewPager childContainer;

		SpeakerView speaker;
		TextView stem;
		String audioPath;
		
		void intoHolder(View root) {
			source = (TextView) root.findViewById(R.id.source);
			instruction = (TextView) root.findViewById(R.id.instruction);
			childContainer = (ViewPager) root.findViewById(R.id.child_pager);
			speaker = (SpeakerView)root.findViewById(R.id.speaker);
			stem = (TextView)root.findViewById(R.id.stem);
		}

		void bindView(QuestionListen q) {
			RenderUtil.bindCommon(source, instruction, stem, q);
			// Pause is disabled only in MODE_DO; any other mode, including MODE_CHECK, enables it.
			if (getDisplayMode() == MODE_DO) {
				speaker.setPauseEnabled(false);
			} else{
				speaker.setPauseEnabled(true);
			}
			speaker.setOnPlayerStatusChangeListener(this);
			// Only the first audio entry is used; if this yields null, audioPath keeps its
			// previous value, which is null on a fresh holder.
			QuestionAudio audio = Utils.getFirstValue(q.getAudioList());
			if (audio != null) {
				this.audioPath = audio.getPath();
			}
		}
		
		void loadAudio(){
			if(speaker.isAudioLoaded()){
				return;
			}
			// audioPath is null here if bindView found no audio.
			speaker.load(audioPath);
		}
		
		void stopAudio(){
			speaker.pause();
		}

		@Override
		public void onPreparing() {
		}

		@Override
		public void onPrepared() {
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// Every player error is reported as the same short audio-not-found toast.
			Toast.makeText(speaker.getContext(),
					R.string.audio_not_found,
					Toast.LENGTH_SHORT).show();
			return true;
		}

		@Override
		public void onCompeletion() {
		}
	}

	@Override
	public ViewPager getChildContainer() {
		return mHolder.childContainer;
	}

	@Override
	public void setOnUserAnswerChangeListener(OnUserAnswerChangeListener l) {
	}

	@Override
	public void setDisplayMode(int mode) {
		mDisplayMode = mode;
	}

	@Override
	public int getDisplayMode() {
		return mDisplayMode;
	}

	@Override
	public void rebindViewWhenChildChange(Question childQuestion, int pos) {
		// Children of other types leave the stem text unchanged.
		if(childQuestion instanceof QuestionListenItem ){
			QuestionListenItem listenItem = (QuestionListenItem)childQuestion;
			
			CharSequence itemStem = Utils.getDisplayText(listenItem.getQuestionText());
			mHolder.stem.setText(itemStem);
		}
	}
}
