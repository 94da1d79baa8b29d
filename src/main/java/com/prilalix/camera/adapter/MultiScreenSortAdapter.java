/*
 * Binds each device to a grid cell holding a PrilaLixPlayControl player sized to itemHeight. The
 * cell starts live playback of the device's channel and forwards the player's long, double and
 * single clicks to an outside listener along with the device. Every bound player is recorded in
 * controlMap under sn+channel. refreshDatas uses that map to release all players on a background
 * thread, then installs the new list on the main thread. selectPosition decides which cell gets
 * the highlighted border; setSelected does not redraw, so a notify such as setSelectDev must
 * follow.
 */
package com.prilalix.camera.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.player.MNNvrControlLinstener;
import com.prilalix.player.PrilaLixPlayControl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiScreenSortAdapter extends BaseRecyclerAdapter<DevicesBean> {

    private NvrScreenControlLinstener mnNvrScreenLinstener;
    private String TAG = MultiScreenSortAdapter.class.getSimpleName();
    /**
     * Cell height applied to each cell's layout params. The default 200 is always replaced by the
     * constructor argument.
     */
    int itemHeight = 200;


    public MultiScreenSortAdapter(Context context, List<DevicesBean> data, int itemHeight) {
        super(context, data, R.layout.item_multi_screen_sort_play);
        mContext = context;
        this.itemHeight = itemHeight;
    }

    public void setNvrScreenControlLinstener(NvrScreenControlLinstener sMnNvrControlLinstener) {
        this.mnNvrScreenLinstener = sMnNvrControlLinstener;
    }

    int selectPosition = 0;
    /**
     * When true, convert keeps a player that already shows the same device instead of reloading
     * it.
     */
    boolean hadDataExchange = false;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final DevicesBean item) {
        LogUtil.i(TAG, "convert : name = "+item.getDev_name()+" , sn = "+item.getSn());
        RelativeLayout rlMainLay = (RelativeLayout) baseViewHolder.getView(R.id.rl_multi_sort_main_lay);
        // New layout params are built on each bind, so every cell gets the fixed height whatever
        // the parent layout gives.
        rlMainLay.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        PrilaLixPlayControl itmePlayControl = (PrilaLixPlayControl) baseViewHolder.getView(R.id.itme_playControl);
        itmePlayControl.setVideoModel(93);
        if (hadDataExchange) { //对于一被交换过数据的manniuPlayControl，再次更新时，要检测一下，是否需要重新加载
            DevicesBean lDev = itmePlayControl.getCurrentDevice(); //由于manniuPlayControl,可能进行数据交换但是，and 数据没刷新所以，会出现，有数据但是显示的确实旧的设备。所以在适配器的方法里这么搞一下。
            String lDevKey = lDev.getSn()+lDev.getChannels();
            String itemkey = item.getSn()+item.getChannels();
            // The player is reloaded only when its device key differs. E.g. a player holding
            // "AB12"+"1" bound to item "AB12"+"2" restarts, while an equal key keeps the running
            // stream.
            if (!lDevKey.equals(itemkey)){
                itmePlayControl.setDeviceInfo(item, item.getChannels());
                itmePlayControl.showPerPic(item);
                itmePlayControl.startLive(item.getChannels(), 1);
            }
        } else {
            // Without an exchange, every bind sets the device, shows its preview picture and
            // starts live on the item's channel, so a rebind restarts playback.
            itmePlayControl.setDeviceInfo(item, item.getChannels());
            itmePlayControl.showPerPic(item);
            itmePlayControl.startLive(item.getChannels(), 1);
        }

        // Compared with the layout position at bind time, so moving the border requires rebinding
        // the rows.
        if (selectPosition == baseViewHolder.getLayoutPosition()) {
            rlMainLay.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bd_blue_normal));
        } else {
            rlMainLay.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bd_dark_normal));
        }

        // The listener is replaced on every bind so its callbacks carry the current item. Raw
        // touch events are ignored.
        itmePlayControl.setMNNvrControlLinstener(new MNNvrControlLinstener() {
            @Override
            public void onLongClick(int displayMode) {
                if (mnNvrScreenLinstener != null) {
                    mnNvrScreenLinstener.onLongClick(itmePlayControl, baseViewHolder, item, displayMode);
                }
            }

            @Override
            public void onDoubleClick(int displayMode) {
                if (mnNvrScreenLinstener != null) {
                    mnNvrScreenLinstener.onDoubleClick(item, displayMode);
                }
            }

            @Override
            public void onSingleClick(int displayMode) {
                if (mnNvrScreenLinstener != null) {
                    mnNvrScreenLinstener.onSingleClick(item, displayMode);
                }
            }

            @Override
            public void onViewTouchEvent(int displayMode, MotionEvent motionEvent) {
            }


        }, baseViewHolder.getAdapterPosition());
        String key = item.getSn() + item.getChannels();
        // An equal key overwrites the earlier entry. A player rebound to another device also stays
        // listed under its old key until refreshDatas clears the map.
        controlMap.put(key, itmePlayControl);
    }

    public interface NvrScreenControlLinstener {
        void onLongClick(PrilaLixPlayControl prilaLixPlayControl, BaseViewHolder holder, final DevicesBean mnDev, int displayMode);

        void onDoubleClick(DevicesBean mnDev, int displayMode);

        void onSingleClick(DevicesBean mnDev, int displayMode);

    }

    /**
     * The argument is not used; it only triggers a full redraw so the border follows
     * selectPosition.
     */
    public void setSelectDev(DevicesBean data) {
        notifyDataSetChanged();
    }

    Map<String, PrilaLixPlayControl> controlMap = new HashMap<>();
    Context mContext;

    /**
     * Releasing players and destroying their caches runs off the main thread. setData is then
     * posted to the main handler, because adapter data must change on the UI thread.
     */
    public void refreshDatas(List<DevicesBean> data) {
        LogUtil.i(TAG, "refreshDatas(List<DevicesBean> data) ");
        new Thread(() -> {
            for (PrilaLixPlayControl control : controlMap.values()) {
                control.releaseTask();
                control.destroyCache();
                LogUtil.i(TAG, "refreshDatas control.releaseTask" );
            }
            controlMap.clear();
            BaseApplication.mainHandler.post(() -> {
                setData(data);
                LogUtil.i(TAG, "refreshDatas setData(data)");
            });

        }).start();
    }

    /**
     * Only stores the position, with no redraw.
     */
    public void setSelected(int selected) {
        selectPosition = selected;
    }

}
