package com.dorsario.model;

/**
 * Part of a video's details; the app reads none of its members.
 */
public class Episode {
}
