package RENVERA.inface;

// Stand-in for the device SDK's video observer: task states, frames and session replies.
public interface IMNVideoFace {
    void OnVideoDataByte(long lTaskContext, int nChannelId, long userdata, int dataType, byte[] data, int nDataLen,
                         byte[] y, byte[] u, byte[] v, int nWidth, int nHeight, int nYStride, int nUStride, int nVStride,
                         int nFps, int nSliceType, int nYear, int nMonth, int nDay, int nHour, int nMinute, int nSecond,
                         long lNetworkFlowPerSecond, long lTotalFlow);

    void OnAudioDataByte(long lTaskContext, int nChannelId, long userdata, byte[] InData, int nDataLen, int nEncodeType);

    void OnTaskStatus(long lTaskContext, long userdata, int nTaskStatus, float fProgress);

    void OnSessionCtrl(long lTaskContext, int nChannelId, int eSessionCtrlType, String data, int nlen);
}
