/*
 * Shows decoded video frames in a GLSurfaceView that is inflated from a layout and drawn by a
 * GLFrameRenderer. Construction sets up the renderer with an OpenGL ES 2 context and on-demand
 * rendering, so nothing is drawn until setVideoData hands over a frame and requests a render.
 */
package com.prilalix.camera.views;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.prilalix.camera.R;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.player.opengl.GLFrameRenderer;
import com.prilalix.player.video.VideoBean;

public class MNSurfaceView extends FrameLayout {
    private GLSurfaceView glsfView;
    private GLFrameRenderer renderer;

    public MNSurfaceView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MNSurfaceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        View view = View.inflate(context, R.layout.mn_surface_view, this);
        glsfView = view.findViewById(R.id.glsf_view);
        renderer = new GLFrameRenderer();
        // The client version has to be set before setRenderer, which GLSurfaceView requires.
        glsfView.setEGLContextClientVersion(2);
        glsfView.setRenderer(renderer);
        // With RENDERMODE_WHEN_DIRTY, drawing happens only when requestRender is called, not
        // continuously.
        glsfView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }
    /**
     * description：设置并渲染一帧视频数据
     * Params：videoBean 帧数据
     * Return：void
     **/
    public void setVideoData(VideoBean videoBean){
        LogUtil.i("MNSurfaceView", "== setVideoData == mSurfaceView : VISIBLE");
        if(renderer != null && videoBean != null){
            try {
                LogUtil.i("MNSurfaceView", "== setVideoData == videoBean.getY(), videoBean" +
                        ".getU(), videoBean.getV()");
                // The frame size goes to the renderer first, then the Y, U and V planes. Any
                // exception from the frame is printed and that frame is dropped.
                renderer.update(videoBean.getnWidth(), videoBean.getnHeight());
                renderer.update(videoBean.getY(), videoBean.getU(), videoBean.getV());
                glsfView.requestRender();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
