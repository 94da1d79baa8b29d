/*
 * Frames arrive in two steps from any thread: update(width, height) sizes the kept planes, and
 * update(y, u, v) copies one frame into them under mFrameLock. On the GL thread, onDrawFrame
 * uploads those planes to three luminance textures and draws one full-view quad whose shader turns
 * YUV into RGB. Gesture methods change the public view fields, which drawFrame reads each frame
 * without taking the lock. getYUVByteBuffer returns a separate copy of the kept frame. Any GL
 * failure clears mGlReady, and from then on frames are only cleared until the surface is created
 * again.
 */
package com.prilalix.player.opengl;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.prilalix.camera.utils.Constants;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the latest YUV420P frame given by update() as three textures, scaled by scaleX/scaleY and
 * moved by the pan of the flat view (xAngle/yAngle) or the view angles of the fisheye view
 * (mAngleX/mAngleY, degrees). _is180Open 1 is the fisheye's whole 180 view. Where GL is not there,
 * the surface is only cleared to black.
 */
public class GLFrameRenderer implements GLSurfaceView.Renderer {

    /**
     * mAngleX and mAngleY are view angles in degrees; drawFrame turns them into an offset that
     * grows with the zoom.
     */
    public float mAngleX = 0f;
    public float mAngleY = 0f;
    /**
     * xAngle and yAngle are offsets in clip units, where the view spans 2, so adding 2 moves the
     * picture by one full view.
     */
    public float xAngle = 0f;
    public float yAngle = 0f;
    public float scaleInitX = 1f;
    public float scaleInitY = 1f;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public int _is180Open = 0;

    /**
     * The position is scaled by uTransform.xy and then moved by uTransform.zw. For example, scale
     * 2 with offset 0 makes the middle half of the picture fill the view.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTexCoord;\n" +
            "uniform vec4 uTransform;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  gl_Position = vec4(aPosition.x * uTransform.x + uTransform.z, aPosition.y * uTransform.y + uTransform.w, 0.0, 1.0);\n" +
            "  vTexCoord = aTexCoord;\n" +
            "}\n";
    /**
     * Uses the BT.601 studio-range conversion. For example, Y = 16/255 with U = V = 0.5 gives y ≈
     * 0, u = v = 0, which is black.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D tex_y;\n" +
            "uniform sampler2D tex_u;\n" +
            "uniform sampler2D tex_v;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  float y = 1.164 * (texture2D(tex_y, vTexCoord).r - 0.0625);\n" +
            "  float u = texture2D(tex_u, vTexCoord).r - 0.5;\n" +
            "  float v = texture2D(tex_v, vTexCoord).r - 0.5;\n" +
            "  gl_FragColor = vec4(y + 1.596 * v, y - 0.391 * u - 0.813 * v, y + 2.018 * u, 1.0);\n" +
            "}\n";
    /**
     * A full clip-space quad in triangle-strip order: bottom-left, bottom-right, top-left,
     * top-right.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * t is 1 at the bottom because texture row 0 is the first image row, and that row must appear
     * at the top.
     */
    private static final float[] TEX_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    /**
     * Guards the frame size, the three planes and mHasFrame, which the producer thread and the GL
     * thread share.
     */
    private final Object mFrameLock = new Object();
    private int mVideoWidth, mVideoHeight;
    private ByteBuffer mY, mU, mV;
    private boolean mHasFrame;

    /**
     * Starts at 1 and is kept at 1 or more, so drag never divides by zero, even before
     * onSurfaceChanged.
     */
    private int mViewWidth = 1, mViewHeight = 1;
    private boolean mGlReady;
    private int mProgram;
    private final int[] mTextures = new int[3];
    /**
     * The size the textures were last allocated with. It is reset to 0 on surface creation, which
     * forces a full allocation on the next draw.
     */
    private int mTexWidth, mTexHeight;
    private FloatBuffer mVertexBuffer, mTexBuffer;

    /**
     * Sets the size of the frames to come; a new size drops the kept frame.
     */
    public void update(int width, int height) {
        // Zero or negative sizes are ignored, so the planes keep their old size.
        if (width <= 0 || height <= 0) {
            return;
        }
        synchronized (mFrameLock) {
            // The planes are reallocated only on the first call or on a size change. For 640x480,
            // Y gets 307200 bytes and U and V get 320*240 = 76800 each; odd sizes round down, so a
            // width of 641 gives chroma rows of 320.
            if (width != mVideoWidth || height != mVideoHeight || mY == null) {
                mVideoWidth = width;
                mVideoHeight = height;
                mY = ByteBuffer.allocate(width * height);
                mU = ByteBuffer.allocate(width / 2 * (height / 2));
                mV = ByteBuffer.allocate(width / 2 * (height / 2));
                // Clearing the flag keeps drawFrame and getYUVByteBuffer from using the new
                // planes, which are still zeroed.
                mHasFrame = false;
            }
        }
    }

    /**
     * Keeps a copy of the planes of one frame of the size last given; it is drawn at the next
     * render.
     */
    public void update(ByteBuffer y, ByteBuffer u, ByteBuffer v) {
        if (y == null || u == null || v == null) {
            return;
        }
        synchronized (mFrameLock) {
            // Frames given before any size has been set are dropped.
            if (mY == null) {
                return;
            }
            // Each plane copies at most its capacity; a shorter source leaves the rest of the
            // plane from the previous frame.
            copy(y, mY);
            copy(u, mU);
            copy(v, mV);
            mHasFrame = true;
        }
    }

    private static void copy(ByteBuffer from, ByteBuffer to) {
        // A duplicate is used so the caller's position and limit stay untouched; reading from 0
        // copies the whole buffer whatever its position was.
        ByteBuffer src = from.duplicate();
        src.position(0);
        if (src.limit() > to.capacity()) {
            src.limit(to.capacity());
        }
        // After put, position 0 with limit = capacity lets upload and getYUVByteBuffer read the
        // whole plane.
        to.clear();
        to.put(src);
        to.position(0);
    }

    /**
     * The kept frame as one YUV420P buffer (Y, then U, then V), its size written into width[0] and
     * height[0]; null while there is no frame.
     */
    public ByteBuffer getYUVByteBuffer(int[] width, int[] height) {
        synchronized (mFrameLock) {
            if (!mHasFrame) {
                return null;
            }
            // The result is a new buffer the caller can keep. Its size is w*h + 2*(w/2)*(h/2), so
            // 640x480 gives 460800 bytes.
            ByteBuffer yuv = ByteBuffer.allocate(mY.capacity() + mU.capacity() + mV.capacity());
            yuv.put(mY.duplicate()).put(mU.duplicate()).put(mV.duplicate());
            yuv.position(0);
            // width and height must each have room for at least one element.
            width[0] = mVideoWidth;
            height[0] = mVideoHeight;
            return yuv;
        }
    }

    /**
     * Puts the view back to what the mode shows first: the 180 view shows the whole picture
     * unmoved.
     */
    public void changeMatrix() {
        // In any other mode nothing is reset.
        if (_is180Open == 1) {
            mAngleX = 0f;
            mAngleY = 0f;
            xAngle = 0f;
            yAngle = 0f;
        }
    }

    /**
     * Moves the zoomed picture with the finger (dx, dy in pixels): the view angles of a fisheye
     * device, the pan of any other.
     */
    public void drag(float dx, float dy) {
        // The angle path is taken only when Constants.deviceType is -1. A drag across the full
        // view width adds 90 degrees in that path, or adds 2 (one view width) to xAngle in the
        // other.
        if (Constants.deviceType == -1) {
            mAngleX += dx * 90f / mViewWidth;
            mAngleY += dy * 90f / mViewHeight;
        } else {
            xAngle += dx * 2f / mViewWidth;
            yAngle += dy * 2f / mViewHeight;
        }
    }

    /**
     * Zooms out by step, not below the first scale.
     */
    public void narrow(float step) {
        // The zoom never goes below the first scale. For example, scale 3 with step 0.5 gives 2.5,
        // and scale 1.2 with step 0.5 and a first scale of 1 gives 1.
        scaleX = Math.max(scaleInitX, scaleX - step);
        scaleY = Math.max(scaleInitY, scaleY - step);
    }

    /**
     * A pinch on the fisheye view: scaleX/scaleY already hold the new zoom; the view angles are
     * brought within what that zoom can show.
     */
    public void wheelEvent(float gap) {
        // Only a negative gap clamps the angles. Both axes are judged by scaleX: at a zoom of 1 or
        // less the angles become 0, and above it they are held to ±90, so 120 becomes 90.
        if (gap < 0) {
            float max = scaleX > 1f ? 90f : 0f;
            mAngleX = Math.max(-max, Math.min(max, mAngleX));
            mAngleY = Math.max(-max, Math.min(max, mAngleY));
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        try {
            // A new GL context does not keep earlier objects, so the program and textures are made
            // again here, and the texture size is reset.
            mProgram = createProgram();
            GLES20.glGenTextures(3, mTextures, 0);
            mTexWidth = 0;
            mTexHeight = 0;
            mVertexBuffer = floatBuffer(VERTICES);
            mTexBuffer = floatBuffer(TEX_COORDS);
            mGlReady = mProgram != 0;
        } catch (Throwable e) {
            mGlReady = false;
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The view size is kept at 1 or more for drag's division, while the viewport gets the size
        // as given.
        mViewWidth = Math.max(1, width);
        mViewHeight = Math.max(1, height);
        try {
            GLES20.glViewport(0, 0, width, height);
        } catch (Throwable e) {
            mGlReady = false;
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        try {
            // The view is cleared on every frame, so it shows black before the first frame and
            // after drawing has been turned off.
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            if (mGlReady) {
                drawFrame();
            }
        } catch (Throwable e) {
            // Drawing stays off until the next onSurfaceCreated succeeds.
            mGlReady = false;
        }
    }

    private void drawFrame() {
        // Uploading under the lock stops update from rewriting a plane while GL reads it; the GL
        // calls that follow need no lock.
        synchronized (mFrameLock) {
            if (!mHasFrame) {
                return;
            }
            int w = mVideoWidth, h = mVideoHeight;
            // Full texture storage is made only when the frame size changes; otherwise the
            // existing storage is overwritten.
            boolean realloc = w != mTexWidth || h != mTexHeight;
            upload(0, w, h, mY, realloc);
            upload(1, w / 2, h / 2, mU, realloc);
            upload(2, w / 2, h / 2, mV, realloc);
            mTexWidth = w;
            mTexHeight = h;
        }
        GLES20.glUseProgram(mProgram);
        // yAngle is negated because screen y grows downward while clip y grows upward.
        float tx = xAngle, ty = -yAngle;
        // Outside the 180 view, the angle shift grows with the zoom. At scale 2 and mAngleX 90 it
        // adds 1 to tx, which is half the view; at scale 1 there is no shift.
        if (_is180Open == 0) {
            tx += (float) Math.sin(Math.toRadians(mAngleX)) * Math.max(0f, scaleX - 1f);
            ty -= (float) Math.sin(Math.toRadians(mAngleY)) * Math.max(0f, scaleY - 1f);
        }
        // Uniform and attribute locations are looked up on every frame instead of being kept.
        GLES20.glUniform4f(GLES20.glGetUniformLocation(mProgram, "uTransform"), scaleX, scaleY, tx, ty);
        String[] samplers = {"tex_y", "tex_u", "tex_v"};
        for (int i = 0; i < 3; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[i]);
            // Texture unit i is bound to sampler i, so tex_y reads unit 0, tex_u unit 1 and tex_v
            // unit 2.
            GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, samplers[i]), i);
        }
        int position = GLES20.glGetAttribLocation(mProgram, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        // The stride is 8 bytes, two floats per vertex.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 8, mTexBuffer);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    private void upload(int index, int width, int height, ByteBuffer plane, boolean realloc) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[index]);
        plane.position(0);
        // An alignment of 1 lets planes have rows of any byte length, such as 319-byte chroma rows
        // from a width of 638.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        if (realloc) {
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // GLES 2.0 needs clamp-to-edge wrapping for textures whose sides are not powers of
            // two.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, plane);
        } else {
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, plane);
        }
    }

    /**
     * Returns 0 on any compile or link failure, and onSurfaceCreated treats 0 as GL not being
     * ready.
     */
    private static int createProgram() {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        if (vertex == 0 || fragment == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] != GLES20.GL_TRUE) {
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // glVertexAttribPointer reads from native code, so the buffer must be direct and in native
        // byte order.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
