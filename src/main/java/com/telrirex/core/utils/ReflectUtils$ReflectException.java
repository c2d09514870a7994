package com.telrirex.core.utils;

/**
 * Unchecked exception for reflection failures, so callers need not declare checked reflection
 * exceptions.
 */
public class ReflectUtils$ReflectException extends RuntimeException {

    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 858774075258496016L;

    /**
     * Message-only form, for failures that have no underlying cause.
     */
    public ReflectUtils$ReflectException(String message) {
        super(message);
    }

    public ReflectUtils$ReflectException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Wraps the cause, whose text also becomes this exception's message.
     */
    public ReflectUtils$ReflectException(Throwable cause) {
        super(cause);
    }
}
