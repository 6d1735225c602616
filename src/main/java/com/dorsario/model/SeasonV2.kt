/*
 * Declares SeasonV2, a type that adds nothing to the EpisodeV2 it extends.
 */
package com.dorsario.model

/**
 * This compiles only while EpisodeV2 stays open and has a no-argument constructor.
 */
class SeasonV2: EpisodeV2() {

}
