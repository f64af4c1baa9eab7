/*
 * Clips the ImageView's drawing to a rounded rectangle whose corner radii come from the roundWidth
 * and roundHeight attributes, each defaulting to 5dp converted to pixels.
 */
package com.solnetro.neighbourhoodproject.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solnetro.neighbourhoodproject.R;

/**
 * 圆角图片：圆角大小由 roundWidth / roundHeight 属性指定，默认5dp
 */
public class RoundAngleImageView extends ImageView {

	private float roundWidth, roundHeight;
	private Path path = new Path();
	private RectF rect = new RectF();

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float def = 5 * context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
		roundWidth = a.getDimension(R.styleable.RoundAngleImageView_roundWidth, def);
		roundHeight = a.getDimension(R.styleable.RoundAngleImageView_roundHeight, def);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rebuilt from the current size on each draw, so resizing needs no extra handling; save
		// and restore keep the clip from reaching anything drawn after super.onDraw.
		rect.set(0, 0, getWidth(), getHeight());
		path.reset();
		path.addRoundRect(rect, roundWidth, roundHeight, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}

}
