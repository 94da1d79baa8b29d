package RENVERA.inface;

// Stand-in for the device SDK's doorbell observer.
public interface IMNRingFace {
    void OnDevOnline(String json, int nlen);

    void OnRingCall(String json, int nlen);
}
