/*
 * Public-field pair of a round label and a list of strings.
 */
package com.galvarel.app.base.baselib.api.data;

import java.util.List;

public class RoundItem {

    public List<String> boList;
    public String round;
}
