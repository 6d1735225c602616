package com.dorsario.cloud

/**
 * An unsuccessful portal answer, carrying the server's msg.
 */
class ApiError(msg: String?) : Exception(msg)
