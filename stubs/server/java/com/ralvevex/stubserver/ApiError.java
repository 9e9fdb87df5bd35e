// Stand-in for the app-builder server (stubs/server): the error a handler throws to answer with an
// HTTP status and the server's error code in the body, {"message": CODE}.
package com.ralvevex.stubserver;

public final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public static final String APP_ID_IS_INCORRECT = "ERROR_APP_ID_IS_INCORRECT";
    public static final String APP_ID_IS_INVALID = "ERROR_APP_ID_IS_INVALID";
    public static final String INTERNAL = "AN_INTERNAL_SERVER_ERROR";

    private final int status;
    private final String code;

    public ApiError(int status, String code) {
        super(status + " " + code);
        this.status = status;
        this.code = code;
    }

    public static ApiError badRequest(String code) {
        return new ApiError(400, code);
    }

    public static ApiError notFound(String code) {
        return new ApiError(404, code);
    }

    public int status() {
        return status;
    }

    public String code() {
        return code;
    }
}
