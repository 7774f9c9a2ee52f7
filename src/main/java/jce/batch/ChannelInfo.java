/*
 * Carries sixty-eight string fields as one Jce struct. writeTo emits each non-null field under its
 * tag: lower-case letters at 0 to 25, upper-case at 26 to 51, and two-letter names from 52.
 * readFrom reads the same tags back in rising order. newInit gives a fresh instance with every
 * field set to the empty string.
 */
package jce.batch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The device as the channel-sync request describes it (obfuscated wire names); its tags follow protocol.device.ChannelInfo, which m.b() copies it from.
 */
public final class ChannelInfo extends JceStruct {
    /**
     * Every field starts as an empty string, so a fresh instance passes each null check in writeTo
     * and writes all sixty-eight tags; only a field set to null, or one left null by readFrom, is
     * left out.
     */
    public String a = "";
    public String b = "";
    public String c = "";
    public String d = "";
    public String e = "";
    public String f = "";
    public String g = "";
    public String h = "";
    public String i = "";
    public String j = "";
    public String k = "";
    public String l = "";
    public String m = "";
    public String n = "";
    public String o = "";
    public String p = "";
    public String q = "";
    public String r = "";
    public String s = "";
    public String t = "";
    public String u = "";
    public String v = "";
    public String w = "";
    public String x = "";
    public String y = "";
    public String z = "";
    public String A = "";
    public String B = "";
    public String C = "";
    public String D = "";
    public String E = "";
    public String F = "";
    public String G = "";
    public String H = "";
    public String I = "";
    public String J = "";
    public String K = "";
    public String L = "";
    public String M = "";
    public String N = "";
    public String O = "";
    public String P = "";
    public String Q = "";
    public String R = "";
    public String S = "";
    public String T = "";
    public String U = "";
    public String V = "";
    public String W = "";
    public String X = "";
    public String Y = "";
    public String Z = "";
    /**
     * Two-letter fields take tags 52 onward in this order; there is no ah, and tag 59 between ag
     * and ai is not used.
     */
    public String aa = "";
    public String ab = "";
    public String ac = "";
    public String ad = "";
    public String ae = "";
    public String af = "";
    public String ag = "";
    /**
     * ai gets tag 60, not 59, in both writeTo and readFrom.
     */
    public String ai = "";
    public String aj = "";
    public String ak = "";
    public String al = "";
    public String am = "";
    public String an = "";
    public String ao = "";
    public String ap = "";
    public String aq = "";

    public ChannelInfo() {
    }

    @Override
    public JceStruct newInit() {
        // Returns a new empty instance, not this one, with all fields at their empty defaults.
        return new ChannelInfo();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // Each field is written only when it is non-null; Jce tags must be unique within the
        // struct, so a new field needs a tag not used below.
        if (a != null) {
            out.write(a, 0);
        }
        if (b != null) {
            out.write(b, 1);
        }
        if (c != null) {
            out.write(c, 2);
        }
        if (d != null) {
            out.write(d, 3);
        }
        if (e != null) {
            out.write(e, 4);
        }
        if (f != null) {
            out.write(f, 5);
        }
        if (g != null) {
            out.write(g, 6);
        }
        if (h != null) {
            out.write(h, 7);
        }
        if (i != null) {
            out.write(i, 8);
        }
        if (j != null) {
            out.write(j, 9);
        }
        if (k != null) {
            out.write(k, 10);
        }
        if (l != null) {
            // Lower-case field tags equal the letter's position counted from a as 0; l is the
            // twelfth letter, so it gets 11.
            out.write(l, 11);
        }
        if (m != null) {
            out.write(m, 12);
        }
        if (n != null) {
            out.write(n, 13);
        }
        if (o != null) {
            out.write(o, 14);
        }
        if (p != null) {
            out.write(p, 15);
        }
        if (q != null) {
            out.write(q, 16);
        }
        if (r != null) {
            out.write(r, 17);
        }
        if (s != null) {
            out.write(s, 18);
        }
        if (t != null) {
            out.write(t, 19);
        }
        if (u != null) {
            out.write(u, 20);
        }
        if (v != null) {
            out.write(v, 21);
        }
        if (w != null) {
            out.write(w, 22);
        }
        if (x != null) {
            out.write(x, 23);
        }
        if (y != null) {
            out.write(y, 24);
        }
        if (z != null) {
            out.write(z, 25);
        }
        // Upper-case fields continue after z at tag 26, with A to Z running through 51.
        if (A != null) {
            out.write(A, 26);
        }
        if (B != null) {
            out.write(B, 27);
        }
        if (C != null) {
            out.write(C, 28);
        }
        if (D != null) {
            out.write(D, 29);
        }
        if (E != null) {
            out.write(E, 30);
        }
        if (F != null) {
            out.write(F, 31);
        }
        if (G != null) {
            out.write(G, 32);
        }
        if (H != null) {
            out.write(H, 33);
        }
        if (I != null) {
            out.write(I, 34);
        }
        if (J != null) {
            out.write(J, 35);
        }
        if (K != null) {
            out.write(K, 36);
        }
        if (L != null) {
            out.write(L, 37);
        }
        if (M != null) {
            out.write(M, 38);
        }
        if (N != null) {
            out.write(N, 39);
        }
        if (O != null) {
            out.write(O, 40);
        }
        if (P != null) {
            out.write(P, 41);
        }
        // Q keeps the upper-case pattern, 26 plus its position from A (16), giving 42.
        if (Q != null) {
            out.write(Q, 42);
        }
        if (R != null) {
            out.write(R, 43);
        }
        if (S != null) {
            out.write(S, 44);
        }
        if (T != null) {
            out.write(T, 45);
        }
        if (U != null) {
            out.write(U, 46);
        }
        if (V != null) {
            out.write(V, 47);
        }
        if (W != null) {
            out.write(W, 48);
        }
        if (X != null) {
            out.write(X, 49);
        }
        if (Y != null) {
            out.write(Y, 50);
        }
        if (Z != null) {
            out.write(Z, 51);
        }
        // Two-letter fields start at tag 52 with aa.
        if (aa != null) {
            out.write(aa, 52);
        }
        if (ab != null) {
            out.write(ab, 53);
        }
        if (ac != null) {
            out.write(ac, 54);
        }
        if (ad != null) {
            out.write(ad, 55);
        }
        if (ae != null) {
            out.write(ae, 56);
        }
        if (af != null) {
            out.write(af, 57);
        }
        if (ag != null) {
            out.write(ag, 58);
        }
        // Tag 59 is skipped here; ai is written under 60, the same tag that readFrom uses.
        if (ai != null) {
            out.write(ai, 60);
        }
        if (aj != null) {
            out.write(aj, 61);
        }
        if (ak != null) {
            out.write(ak, 62);
        }
        if (al != null) {
            out.write(al, 63);
        }
        if (am != null) {
            out.write(am, 64);
        }
        if (an != null) {
            out.write(an, 65);
        }
        if (ao != null) {
            out.write(ao, 66);
        }
        if (ap != null) {
            out.write(ap, 67);
        }
        // aq under 68 is the highest tag the struct writes.
        if (aq != null) {
            out.write(aq, 68);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        // readString with required false returns null for an absent tag, so a field missing from
        // the stream becomes null rather than keeping its empty default, and the next writeTo
        // leaves it out.
        a = in.readString(0, false);
        // Reads go in rising tag order, the same order writeTo uses, so a read for a new field
        // belongs at its tag's place in this run.
        b = in.readString(1, false);
        // Example: a stream with only tags 0 and 1 sets a and b and leaves the other sixty-six
        // fields null, so writing the object again sends just those two tags.
        c = in.readString(2, false);
        d = in.readString(3, false);
        e = in.readString(4, false);
        f = in.readString(5, false);
        g = in.readString(6, false);
        h = in.readString(7, false);
        i = in.readString(8, false);
        j = in.readString(9, false);
        k = in.readString(10, false);
        l = in.readString(11, false);
        m = in.readString(12, false);
        n = in.readString(13, false);
        o = in.readString(14, false);
        p = in.readString(15, false);
        q = in.readString(16, false);
        r = in.readString(17, false);
        s = in.readString(18, false);
        t = in.readString(19, false);
        u = in.readString(20, false);
        v = in.readString(21, false);
        w = in.readString(22, false);
        x = in.readString(23, false);
        y = in.readString(24, false);
        z = in.readString(25, false);
        // Upper-case fields are read from tags 26 to 51, matching the writes.
        A = in.readString(26, false);
        B = in.readString(27, false);
        C = in.readString(28, false);
        D = in.readString(29, false);
        E = in.readString(30, false);
        F = in.readString(31, false);
        G = in.readString(32, false);
        H = in.readString(33, false);
        I = in.readString(34, false);
        J = in.readString(35, false);
        K = in.readString(36, false);
        L = in.readString(37, false);
        M = in.readString(38, false);
        N = in.readString(39, false);
        O = in.readString(40, false);
        P = in.readString(41, false);
        Q = in.readString(42, false);
        R = in.readString(43, false);
        S = in.readString(44, false);
        T = in.readString(45, false);
        U = in.readString(46, false);
        V = in.readString(47, false);
        W = in.readString(48, false);
        X = in.readString(49, false);
        Y = in.readString(50, false);
        Z = in.readString(51, false);
        aa = in.readString(52, false);
        ab = in.readString(53, false);
        ac = in.readString(54, false);
        ad = in.readString(55, false);
        ae = in.readString(56, false);
        // ag reads tag 58, the last tag before the unused 59.
        af = in.readString(57, false);
        ag = in.readString(58, false);
        // No field reads tag 59, so a value sent under it is passed over on the way to 60.
        ai = in.readString(60, false);
        aj = in.readString(61, false);
        ak = in.readString(62, false);
        al = in.readString(63, false);
        am = in.readString(64, false);
        an = in.readString(65, false);
        ao = in.readString(66, false);
        ap = in.readString(67, false);
        // The last read is tag 68; any higher tags in the stream are not read into this object.
        aq = in.readString(68, false);
    }
}
