/*
 * Gives each worker its own Gson instance for decoding JSON replies.
 */
package com.midevan.market.protocal.base;

import com.google.gson.Gson;

public abstract class JsonWorker implements IBaseWorker {
    protected Gson gson = new Gson();
}
