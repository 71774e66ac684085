// Stands in for Play services' bound-service client interface (not served): gives the service interface.
package client;

import android.os.IInterface;

import api.ServiceApi;

public interface ApiClient extends ServiceApi.Client {
    IInterface getService();
}
