/*
 * Supplies Html.fromHtml with a drawable for each image tag. getDrawable ignores the source and
 * returns a new inner drawable, which paints a bundled loading bitmap until its bitmap field holds
 * a picture. scaleImage is a standalone static helper that shrinks and rotates a bitmap.
 */
package com.mirinor.baobei.html;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.mirinor.baobei.R;

@SuppressWarnings("deprecation")
public class EduImageGetterHandler implements Html.ImageGetter {

    private TextView mContainer;
    private Context mContext;
    
    public EduImageGetterHandler(Context context, TextView container) {
        mContainer = container;
        mContext = context;
    }

    @Override
    public Drawable getDrawable(String source) {
    	source.startsWith("http");
    	// 始终返回占位图，图片未加载时显示 loading 图
    	return new CacheDrawable();
    }
   
    
    
    
    /**
     * 按比例缩放图片
     *
     * @param origin 原图
     * @param ratio  比例
     * @param angle  旋转角度
     * @return 新的bitmap
     */
    public static Bitmap scaleImage(Bitmap origin, float ratio, int angle) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        // The factor is the rounded ratio divided by each side, and the smaller one wins, so the
        // longer side ends near ratio pixels: for 400x200 and ratio 100, s1 is 0.25, s2 is 0.5 and
        // s is 0.25, giving 100x50 before rotation.
        float s1 = Math.round(ratio) / (float)width;
        float s2 = Math.round(ratio) / (float)height;
        float s =  (s1 > s2) ? s2 : s1; // 为了适应，宽高中的小的按比例缩放
        Matrix matrix = new Matrix();
        matrix.postScale(s, s);
        matrix.postRotate(angle);
        // createBitmap applies the scale and then the rotation to the whole source, and filtering
        // smooths the downscaled pixels.
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    
    /**
     * The class is inner so it can read the outer mContext for resources, which means mContext
     * must be non-null when getDrawable runs.
     */
    private class CacheDrawable extends BitmapDrawable {
    	public Bitmap bitmap;
    	private Bitmap loadBitmap;
    	
    	public CacheDrawable() {
    		super();
    		Resources res = mContext.getResources();
    		loadBitmap = BitmapFactory.decodeResource(res, R.drawable.html_image_loading);
    		// The bounds come from the loading image, so the text view reserves that much space
    		// for the image.
    		setBounds(0, 0, loadBitmap.getWidth(), loadBitmap.getHeight());
		}
    	
    	
    	
    	@Override
    	public void draw(Canvas canvas) {
    		super.draw(canvas);
    		// A null bitmap means no picture has been assigned, so the loading image is drawn at
    		// the top-left corner instead.
    		if (bitmap == null) {
    			canvas.drawBitmap(loadBitmap, 0,0, new Paint());
			} else {
				canvas.drawBitmap(bitmap, 0,0, new Paint());
			}
    		
		}
    	
    }
}
