// Stand-in for the ad SDK's asynchronous result hook.
package com.elvovia.ad.internal.handler;

public interface ResultCallback {
    void onResult(Object result);
}
