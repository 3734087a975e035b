package valtator.views.handlers;

/**
 * Progress of an operation: its status text and its percent (0 to 1), which the host reads back
 */
public class StatusHandler {

	private String status = "";

	/**
	 * A fraction, not a percentage: 1 means done
	 */
	private float percent = 0;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public float getPercent() {
		return percent;
	}

	public void setPercent(float percent) {
		this.percent = percent;
	}
}
