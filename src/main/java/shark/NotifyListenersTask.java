/*
 * Calls onResult with the same result code on each ResultListener in the list, in list order, on
 * whatever thread runs execute.
 */
package shark;

import com.tencent.tmf.core.api.ResultListener;

import java.util.Iterator;
import java.util.List;

final class NotifyListenersTask extends NamedTask {
   final TcpChannel channel;
   final List listeners;
   final int result;
   final String tag;

   NotifyListenersTask(TcpChannel channel, String name, List listeners, int result, String tag) {
      super(name);
      this.channel = channel;
      this.listeners = listeners;
      this.result = result;
      this.tag = tag;
   }

   @Override
   public final void execute() {
      // The list is raw, so any element that is not a ResultListener throws ClassCastException and
      // the listeners after it are not called.
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         ((ResultListener)iterator.next()).onResult(this.result);
      }

   }
}
