/*
 * Part of the API server stand-in (stubs/server): a refused call. The server answers it in the protocol's
 * plain error form {"reCode":..,"reMsg":..}; reCode "21" means the login is no longer valid.
 */
package apistub;

public class ApiError extends RuntimeException {
	final String reCode;

	public ApiError(String reCode, String reMsg) {
		super(reMsg);
		this.reCode = reCode;
	}

	/** A business refusal with the message the app shows. */
	public static ApiError refuse(String reMsg) {
		return new ApiError("01", reMsg);
	}
}
