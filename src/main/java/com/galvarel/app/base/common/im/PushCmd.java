/*
 * Gson model whose cmdType field reads the JSON cmdType key.
 */
package com.galvarel.app.base.common.im;

import com.google.gson.annotations.SerializedName;

public class PushCmd {

  @SerializedName("cmdType")
  public int cmdType;
}
