package RENVERA.inface;

// Stand-in for the device SDK's bind observer: a device on the network asks to be bound.
public interface IMNBindDeviceFace {
    void OnRequestToBindDevice(String json, int nlen);
}
