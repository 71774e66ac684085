// Stands in for Play services' bound-service client interface (served, but not under this name, and its real calls need Play services on a device): gives the service interface.
package client;

import android.os.IInterface;

import api.ServiceApi;

public interface ApiClient extends ServiceApi.Client {
    IInterface getService();
}
