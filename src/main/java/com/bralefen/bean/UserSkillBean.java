package com.bralefen.bean;

/**
 * One skill a user offers.
 */
public class UserSkillBean {
}
