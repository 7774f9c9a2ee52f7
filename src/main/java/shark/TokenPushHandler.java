/*
 * Push callback registered for commands 15020 and 15021 that turns a PushMessage into a token
 * refresh with reason 1.
 */
package shark;

import com.qq.taf.jce.JceStruct;
import com.tencent.tmf.a.a.ac;
import com.tencent.tmf.a.a.n;

import protocol.channel.PushMessage;

/**
 * Token推送消息回调
 */
final class TokenPushHandler implements n {

    final TokenManager manager;

    TokenPushHandler(TokenManager manager) {
        this.manager = manager;
    }

    @Override
    public ac<Long, Integer, JceStruct> a(int serverReqSeq, long cmd,
                                                                         int type, JceStruct obj) {
        if (obj == null) {
            return null;
        }
        switch (type) {
            // Token 变更push包
            case 15021:
            case 15020:
                final PushMessage notify = (PushMessage) obj;
                // Type 0 forces a request, type 1 sends one only if the channel or token differs,
                // and other types are ignored. The handler always returns null.
                if (notify.type == 0) {
                    manager.refreshToken(true, 1);
                } else if (notify.type == 1) {
                    manager.refreshToken(false, 1);
                }
                break;
        }
        return null;
    }

}
