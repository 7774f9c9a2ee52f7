package shark;

import java.util.Iterator;
import java.util.Map;

final class ExpireListener implements Dispatcher.Action {
   final RequestTracker owner;

   ExpireListener(RequestTracker owner) {
      this.owner = owner;
   }

   @Override
   public final void onTimeout() {
      synchronized(this.owner.requests) {
         if(this.owner.requests.size() > 0) {
            Iterator iterator = this.owner.requests.asMap().entrySet().iterator();

            while(iterator.hasNext()) {
               Map.Entry entry = (Map.Entry)iterator.next();
               ((RequestTracker.RequestEntry)entry.getValue()).expired = true;
            }
         }

      }
   }
}
