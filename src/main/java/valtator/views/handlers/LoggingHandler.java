/*
 * Logging handler that appends each record to a shared buffer as "LEVEL @ time", two tabs, then
 * the message, and turns progress messages into status updates.
 */
package valtator.views.handlers;

import java.util.Date;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

public class LoggingHandler extends Handler {
	
	private StringBuffer logBuffer;
	private StatusHandler statusHandler;
	
	/**
	 * -1 means the total number of iterations is not yet known; the first iteration message sets
	 * it, and later ones don't change it.
	 */
	private int maxIt = -1;

	public LoggingHandler(StringBuffer logBuffer, StatusHandler statusHandler){
		super();
		this.logBuffer = logBuffer;
		this.statusHandler = statusHandler;
	}
	
	@Override
	public void close() throws SecurityException {	
		
	}

	@Override
	public void flush() {
		
	}

	@Override
	public void publish(LogRecord record) {
		String level = record.getLevel().toString();
		String time = new Date(record.getMillis()).toString();
		String message = record.getMessage();
		
		// A message containing "iteration" both updates the progress and is still appended to the
		// buffer below.
		if(message.contains("iteration")){
			process(message);
		}else if(message.contains("uncompressing")){
			statusHandler.setStatus("Uncompressing EMs...");
		}
		
		logBuffer.append(level + " @ " + time + "\t\t" + message + "\n");
	}
	
	private void process(String message){
		// The second whitespace token must look like "3/10:"; for "iteration 3/10: ...", it
		// becomes "3/10", currentIt is 3, maxIt is 10 and the percent is 0.3.
		String[] subs = message.split("\\s");
		String it = subs[1].replaceAll(":", "");
		int currentIt = Integer.parseInt(it.split("/")[0]);
		if(maxIt < 0){
			processMaxIteration(it);
		}
		
		statusHandler.setStatus("Computing " + it);
		statusHandler.setPercent(currentIt / (float)maxIt);
	}
	
	private void processMaxIteration(String it){
		this.maxIt = Integer.parseInt(it.split("/")[1]);
	}

	
}
