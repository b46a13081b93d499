/*
 * Forwards authentication outcomes to an ErrorCallback through the dispatcher. An exception
 * becomes a ResultCollector holding its error info and no items, while a raw result is first
 * turned into a ResultSet by Dispatcher.convert. Both are then handed to Dispatcher.deliver.
 */
package brarovik.dispatch;

import brarovik.api.ErrorCallback;
import brarovik.api.ResultSet;
import brarovik.events.EventListenerA2;
import brarovik.protocol.AuthException;
import brarovik.transport.raw.RawResult;

public class ResultNotifier implements EventListenerA2 {
	
	public final Dispatcher dispatcher;
  public final ErrorCallback target;
	
	public ResultNotifier(Dispatcher d, ErrorCallback r) {
		this.dispatcher = d;
		this.target = r;
	}

	/**
	 * Forward an exception to the target.
	 */
	@Override
	public void onEvent(AuthException authexception) {
	  ResultSet r = new ResultCollector(authexception);
		Dispatcher.deliver(dispatcher, target, r);
		
	}
	
	/**
	 * Forward an update to the target.
	 */
	@Override
	public void onUpdate(RawResult result) {
		ResultSet r = Dispatcher.convert(dispatcher, result);
		Dispatcher.deliver(dispatcher, target, r);
	}
}
