/*
 * List adapter for the lesson video screen. Row 0 is the header with the lesson's details, row 1
 * is a category row that is inflated but never bound, and each row from 2 on shows related video
 * position - 2. getView inflates a layout by row type, initHolder caches its views in a holder
 * stored as the tag, and bindHolder fills them. Click listeners created during binding call back
 * into VideosFragment.
 */
package com.pelmetor.uda.ui.fragment.lesson;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.question.Video;

import java.util.List;

public class VideoListAdapter extends BaseAdapter
{
	protected VideoListAdapter(VideosFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * Category rows get no holder because bindHolder never reads one for them.
	 */
	public void initHolder(int position, View view)
	{
		int type = this.getItemViewType(position);
		if (type == ITEM_TYPE_CATEGORY)
		{
		}
		else if (type == ITEM_TYPE_HEADER)
		{
			HeaderViewHolder holder = new HeaderViewHolder(this);
			holder.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
			holder.titleView = (TextView) view.findViewById(R.id.video_title);
			holder.dateView = (TextView) view.findViewById(R.id.date_view);
			holder.teacherView = (TextView) view.findViewById(R.id.teacher);
			holder.infoView = (TextView) view.findViewById(R.id.info);
			view.setTag(holder);
		}
		else
		{
			ItemViewHolder holder = new ItemViewHolder(this);
			holder.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
			holder.titleView = (TextView) view.findViewById(R.id.video_title);
			view.setTag(holder);
		}
	}

	/**
	 * Must be called before the list asks for rows, since getCount dereferences lesson.
	 */
	public void setLesson(Video lesson)
	{
		this.lesson = lesson;
		notifyDataSetChanged();
	}

	public void bindHolder(int position, View view)
	{
		int itemType = this.getItemViewType(position);
		if (itemType == ITEM_TYPE_CATEGORY)
		{

		}
		else if (itemType == ITEM_TYPE_HEADER)
		{
			HeaderViewHolder holder = (HeaderViewHolder) view.getTag();
			holder.titleView.setText(lesson.getTitle());
			String dateString = DateFormat
					.format("yyyy-MM-dd HH:mm", lesson.getUploadTime())
					.toString();
			holder.dateView.setText(dateString);

			String infoString;
			// Splits the duration into minutes and seconds: 125 seconds gives min 2 and sec 5, so
			// the line reads 时长：2分5秒.
			int seconds = lesson.getSeconds();
			int min = seconds / 60;
			int sec = seconds % 60;
			infoString = "时长：" + min + "分" + sec + "秒" + "\n";

			infoString += "知识点：" + lesson.getTitle() + "\n";
			infoString += "播放次数：" + lesson.getPlayCount() + "次";

			holder.infoView.setText(infoString);

			String teacherString = "主讲：" + lesson.getUploader().getUsername();
			SpannableString spannableString = new SpannableString(
					teacherString);
			// The span starts after the prefix, so only the uploader's name is tinted: for a
			// 5-character name the span covers characters 3 to 8.
			int teacherLen = "主讲：".length();
			int color = fragment.getResources().getColor(R.color.brand_color);
			spannableString.setSpan(new ForegroundColorSpan(color), teacherLen,
					teacherString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.teacherView.setText(spannableString);

			// Listeners are created again on every bind, and they read the adapter's lesson at
			// click time.
			holder.teacherView
					.setOnClickListener(new OpenProfileClickListener(this));

			// 封面
			fragment.getApp().getImageLoader()
					.displayImage(lesson.getCoverUrl(), holder.thumbnail,
							fragment.imageOptions);
			holder.thumbnail.setOnClickListener(new PlayVideoClickListener(
					this));
		}
		else
		{
			// The header and category rows take positions 0 and 1, so position 2 maps to related
			// video 0.
			Video info = (Video) lesson.getRelatedVideos().get(position - 2);
			ItemViewHolder holder = (ItemViewHolder) view.getTag();
			holder.titleView.setText(info.getTitle());

			// 缩略图
			fragment.getApp().getImageLoader().displayImage(info.getCoverUrl(),
					holder.thumbnail, fragment.imageOptions);

			// 动作
			holder.thumbnail
					.setOnClickListener(new OpenVideoClickListener(this, info));
		}
	}

	@Override
	public int getCount()
	{
		// Three related videos give 5 rows; a null or empty list gives only the header, so the
		// category row never appears without items.
		List<Video> videoInfos = lesson.getRelatedVideos();
		if (videoInfos != null && videoInfos.size() > 0)
		{
			return 2 + videoInfos.size();
		}
		return 1;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	/**
	 * The row type depends only on the position, which is what lets recycled views be matched by
	 * type.
	 */
	@Override
	public int getItemViewType(int position)
	{
		if (position == 0)
		{
			return ITEM_TYPE_HEADER;
		}
		else if (position == 1)
		{
			return ITEM_TYPE_CATEGORY;
		}
		else
		{
			return ITEM_TYPE_CONTENT;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled view is only rebound; ListView hands back a view of the same getItemViewType,
		// so its tag already holds the right holder.
		if (convertView != null)
		{
			bindHolder(position, convertView);
		}
		else
		{
			int itemType = this.getItemViewType(position);
			LayoutInflater inflater = LayoutInflater.from(fragment
					.getActivity());

			if (itemType == ITEM_TYPE_HEADER)
			{
				convertView = inflater.inflate(
						R.layout.list_item_lesson_video, parent, false);
			}
			else if (itemType == ITEM_TYPE_CATEGORY)
			{
				convertView = inflater.inflate(
						R.layout.list_item_lesson_category, parent, false);
			}
			else
			{
				convertView = inflater.inflate(R.layout.list_item_lesson_item,
						parent, false);
			}

			initHolder(position, convertView);
			bindHolder(position, convertView);
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount()
	{
		// Must cover the three ITEM_TYPE values, which have to lie in 0 to count - 1 for ListView
		// recycling.
		return 3;
	}

	final static int ITEM_TYPE_HEADER = 0;
	private final static int ITEM_TYPE_CATEGORY = 1;
	private final static int ITEM_TYPE_CONTENT = 2;

	/**
	 * Package-visible so the profile and play listeners can read it at click time.
	 */
	Video lesson;
	final VideosFragment fragment;
}
