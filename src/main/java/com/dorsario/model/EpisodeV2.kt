package com.dorsario.model

/**
 * An episode of a series; SeasonV2 extends it.
 */
open class EpisodeV2
