/*
 * Encodes a result code at tag 0 and a list of RecommendReply at tag 1. retCode is always written,
 * while the list is left out when it is null.
 */
package jce.batch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Answer to a recommend batch (command 2452): a result code and one reply per query.
 */
public final class ItemContainerA extends JceStruct {
    /**
     * The one element added below is the template the stream uses for the element type of the list
     * at tag 1.
     */
    static java.util.ArrayList<info.RecommendReply> cache_replies = new java.util.ArrayList<info.RecommendReply>();
    static {
        cache_replies.add(new info.RecommendReply());
    }

    public int retCode = 0;
    public ArrayList<info.RecommendReply> replies = null;

    public ItemContainerA() {
    }

    @Override
    public JceStruct newInit() {
        return new ItemContainerA();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(retCode, 0);
        if (replies != null) {
            out.write(replies, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        // Passing the field as the default keeps 0 when tag 0 is absent.
        retCode = in.read(retCode, 0, false);
        replies = (ArrayList<info.RecommendReply>) in.read(cache_replies, 1, false);
    }
}
