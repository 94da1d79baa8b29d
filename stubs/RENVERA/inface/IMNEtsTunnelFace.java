package RENVERA.inface;

// Stand-in for the device SDK's message-tunnel observer: a device's reply to RequestWithMsgTunnel.
public interface IMNEtsTunnelFace {
    void OnEtsTunnel(String uuid, String data, int length);
}
