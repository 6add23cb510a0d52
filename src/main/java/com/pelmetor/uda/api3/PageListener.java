package com.pelmetor.uda.api3;

/** Hears a paged load; onSuccess comes once with the cached page and again with the remote one. */
public interface PageListener extends TaskListener {
}
