// Stands in for Play services' client telemetry service proxy (served, but not under this name, and its real calls need Play services on a device): the stand-in service keeps the data it is sent.
package telemetry;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ClientTelemetryInterface implements IInterface {
    public static final List<TelemetryData> received = new CopyOnWriteArrayList<>();
    private final IBinder remote;

    public ClientTelemetryInterface(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public void sendData(TelemetryData data) throws RemoteException {
        received.add(data);
    }
}
