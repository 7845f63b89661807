/*
 * Groups label entries by initial letter as sent in JSON, with one list for each key from A to Z
 * plus totalCount and lableFilterCountList. Each letter has its own field and getter, so a caller
 * that wants every group must read them one by one. Gson leaves a list null when its key is
 * absent, so each result needs a null check before iterating.
 */
package com.galvarel.app.news.information.ui.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OutSideIndexLableLetterBean implements Serializable {

    /**
     * totalCount and lableFilterCountList have no getters; Gson fills them, but they are not
     * exposed here.
     */
    @SerializedName("totalCount")
    private int totalCount;
    /**
     * The JSON binding comes from SerializedName, not from the field name. Renaming a field is
     * harmless while the annotation stays, but changing the annotation breaks the mapping.
     */
    @SerializedName("A")
    private List<IndexLableLetterBean> A;
    @SerializedName("B")
    private List<IndexLableLetterBean> B;
    @SerializedName("C")
    private List<IndexLableLetterBean> C;
    @SerializedName("D")
    private List<IndexLableLetterBean> D;
    @SerializedName("E")
    private List<IndexLableLetterBean> E;
    @SerializedName("F")
    private List<IndexLableLetterBean> F;
    @SerializedName("G")
    private List<IndexLableLetterBean> G;
    @SerializedName("H")
    private List<IndexLableLetterBean> H;
    @SerializedName("I")
    private List<IndexLableLetterBean> I;
    @SerializedName("J")
    private List<IndexLableLetterBean> J;
    @SerializedName("K")
    private List<IndexLableLetterBean> K;
    @SerializedName("L")
    private List<IndexLableLetterBean> L;
    @SerializedName("M")
    private List<IndexLableLetterBean> M;
    @SerializedName("N")
    private List<IndexLableLetterBean> N;
    @SerializedName("O")
    private List<IndexLableLetterBean> O;
    @SerializedName("P")
    private List<IndexLableLetterBean> P;
    @SerializedName("Q")
    private List<IndexLableLetterBean> Q;
    @SerializedName("R")
    private List<IndexLableLetterBean> R;
    @SerializedName("S")
    private List<IndexLableLetterBean> S;
    @SerializedName("T")
    private List<IndexLableLetterBean> T;
    @SerializedName("U")
    private List<IndexLableLetterBean> U;
    @SerializedName("V")
    private List<IndexLableLetterBean> V;
    @SerializedName("W")
    private List<IndexLableLetterBean> W;
    @SerializedName("X")
    private List<IndexLableLetterBean> X;
    @SerializedName("Y")
    private List<IndexLableLetterBean> Y;
    @SerializedName("Z")
    private List<IndexLableLetterBean> Z;
    /**
     * Uses the same entry type as the letter lists, so its items also carry isCheck and the
     * empty-string defaults of getId and getType.
     */
    @SerializedName("lableFilterCountList")
    private List<IndexLableLetterBean> lableFilterCountList;

    /**
     * Returns the stored list itself, not a copy, so a caller's changes are seen by every other
     * holder of this bean.
     */
    public List<IndexLableLetterBean> getA() {
        return A;
    }

    public List<IndexLableLetterBean> getB() {
        return B;
    }

    public List<IndexLableLetterBean> getC() {
        return C;
    }

    public List<IndexLableLetterBean> getD() {
        return D;
    }

    public List<IndexLableLetterBean> getE() {
        return E;
    }

    public List<IndexLableLetterBean> getF() {
        return F;
    }

    public List<IndexLableLetterBean> getG() {
        return G;
    }

    public List<IndexLableLetterBean> getH() {
        return H;
    }

    public List<IndexLableLetterBean> getI() {
        return I;
    }

    public List<IndexLableLetterBean> getJ() {
        return J;
    }

    public List<IndexLableLetterBean> getK() {
        return K;
    }

    public List<IndexLableLetterBean> getL() {
        return L;
    }

    /**
     * getM through getZ follow the same pattern: null when the letter key is missing, and an empty
     * list when the server sent [].
     */
    public List<IndexLableLetterBean> getM() {
        return M;
    }

    public List<IndexLableLetterBean> getN() {
        return N;
    }

    public List<IndexLableLetterBean> getO() {
        return O;
    }

    public List<IndexLableLetterBean> getP() {
        return P;
    }

    public List<IndexLableLetterBean> getQ() {
        return Q;
    }

    public List<IndexLableLetterBean> getR() {
        return R;
    }

    public List<IndexLableLetterBean> getS() {
        return S;
    }

    public List<IndexLableLetterBean> getT() {
        return T;
    }

    public List<IndexLableLetterBean> getU() {
        return U;
    }

    public List<IndexLableLetterBean> getV() {
        return V;
    }

    public List<IndexLableLetterBean> getW() {
        return W;
    }

    public List<IndexLableLetterBean> getX() {
        return X;
    }

    public List<IndexLableLetterBean> getY() {
        return Y;
    }

    public List<IndexLableLetterBean> getZ() {
        // Z closes the letter range; Gson drops entries under any other key because no field
        // matches it.
        return Z;
    }
}
