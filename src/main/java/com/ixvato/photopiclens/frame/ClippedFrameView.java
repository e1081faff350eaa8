/*
 * FrameLayout cell that shows one pannable, zoomable image through a PhotoView attacher and
 * reports taps on it to an OnClickCallback. setClip stores a path that onDraw applies to the
 * canvas and also derives an integer Region from the path's bounds. The stroke and background
 * paints are rebuilt from strokeColor and bgColor, and the pattern setters give the stroke paint a
 * repeating bitmap shader.
 */
package com.ixvato.photopiclens.frame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ClippedFrameView extends FrameLayout{
	public ImageView imageView;
	public int strokeColor = Color.WHITE;
	public int bgColor = Color.TRANSPARENT;
	public static abstract class OnClickCallback{
		public abstract void onClick();
	}
	OnClickCallback callback;
	Path clipPath;
	
	PhotoViewAttacher attacher;
	
	Context context;
	int displayWidth,displayHeight;
	String tempImagePath;
	Bitmap image, imageFilter;

	Region clipRegion = null;

	Paint strokePaint = null;
	Paint bgPaint = null;

	/**
	 * w and h are only stored and returned by getWidthDisplay and getHeightDisplay; they do not
	 * size the view.
	 */
	@SuppressLint("NewApi")
	public ClippedFrameView(final Context context, int frameBitmapID,int w, int h, final OnClickCallback callback)
	{
		super(context);
		setWillNotDraw(false);
		initPaints();
		this.context = context;
		this.callback = callback;
		this.displayWidth = w;
		this.displayHeight = h;
		try {
			// Canvas.clipPath is not supported on hardware-accelerated canvases at older API
			// levels, so the view is drawn in software; any exception from setLayerType is
			// ignored.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}catch (Exception e){
		}
	}

	/**
	 * Creates new Paint objects on every call, so calling it after a pattern setter drops the
	 * shader.
	 */
	private void initPaints() {
		// set color stroke
		strokePaint = new Paint();
		strokePaint.setColor(strokeColor);
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);

		bgPaint = new Paint();
		bgPaint.setColor(bgColor);
		bgPaint.setAntiAlias(true);
		bgPaint.setStyle(Paint.Style.STROKE);
		bgPaint.setStrokeJoin(Paint.Join.ROUND);
		bgPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void applyClip(Canvas canvas)
	{
        if(clipPath!=null)
            canvas.clipPath(clipPath);
	}

	public int getHeightDisplay() {
		return displayHeight;
	}

    public Bitmap getImage() {
        return image;
    }

    public Bitmap getImageFilter() {
        return imageFilter;
    }

	public int getWidthDisplay() {
		return displayWidth;
	}

	public String get_pathTempImage() {
return tempImagePath;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		applyClip(canvas);
	}
	public void setClip(Path path)
	{
		clipPath=path;
		invalidate();

		// The path must be non-null. Bounds are computed exactly and then truncated to ints, so a
		// left of 10.7 becomes 10, to form the rectangle the path region is clipped to.
		RectF bound = new RectF();
		clipPath.computeBounds(bound, true);
		
		// we get the clip bound, but we also need integer values, rounding some coordinates will not lose too much precision

		// compute the clip region
		clipRegion = new Region();
		clipRegion.setPath(clipPath, new Region((int) bound.left, (int) bound.top, (int) bound.right, (int) bound.bottom));
	}
	public void setFrameActive(boolean status)
	{
		invalidate();
	}

	public void setImageView(Bitmap bm)
	{
		// On the first call the ImageView and attacher are created and kept; later calls only swap
		// the bitmap.
		if(imageView==null)
		{
			imageView = new ImageView(context);
			
			addView(imageView);
			
			attacher = new PhotoViewAttacher(imageView);
			attacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
			attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener()
			{
				@Override
				public void onViewTap(View view, float x, float y)
				{
					// Taps anywhere on the image reach the callback, so the callback given to the
					// constructor must be non-null.
					callback.onClick();
				}
			});

			imageView.setImageBitmap(bm);
			
			attacher.update();
		}
		else
		{
			imageView.setImageBitmap(bm);
		}
	}

	public void setPattern(String refPath)
	{
		invalidate();

		// refPath names a drawable looked up in a fixed package; if the name is not found the id
		// is 0 and decodeResource returns null.
		int id = getResources().getIdentifier(refPath, "drawable", "com.starsoft.photoart");
		Bitmap mBitmap=BitmapFactory.decodeResource(getResources(), id);

		BitmapShader mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

		strokePaint.setColor(Color.WHITE);
		strokePaint.setShader(mBitmapShader);
	}
	
	public void setPatternBitmap(Bitmap bm)
	{
		BitmapShader mBitmapShader = new BitmapShader(bm, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

		strokePaint.setColor(Color.WHITE);
		strokePaint.setShader(mBitmapShader);
		
		invalidate();
	}

	public void set_pathTempImage(String path) {
		this.tempImagePath = path;
	}
	
	public void setbgColor(int color)
	{
		// Rebuilding the paints picks up the new color but also resets any pattern shader, and
		// strokeColor keeps its current value.
		this.bgColor=color;
		initPaints();
	}
}
