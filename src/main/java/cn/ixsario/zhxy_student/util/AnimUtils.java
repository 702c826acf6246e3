/*
 * Loads an animation resource as an ImageView's background and starts or stops it according to a
 * flag.
 */
package cn.ixsario.zhxy_student.util;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import cn.ixsario.zhxy_student.R;

public class AnimUtils {

	
	
	
	/**
	 * 设置ImageView控件旋转的动画
	 * @param img 需要设置的ImageView控件对象
	 * @param flag 判断 flag为true 就动画关闭
	 */
	public static void setRotateAnim(ImageView img,boolean flag){
		
		img.setBackgroundResource(R.anim.no_net_loading);  
        // The cast needs the resource to inflate to an AnimationDrawable.
        AnimationDrawable rotateAnim = (AnimationDrawable) img.getBackground();  
        if (!flag) {  
            rotateAnim.start();  
        } else {  
            rotateAnim.stop();  
        }  
		
	}
	
	
	
	



}
