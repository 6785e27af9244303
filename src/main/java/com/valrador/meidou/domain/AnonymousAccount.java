package com.valrador.meidou.domain;

/**
 * The account of a user who has not logged in.
 */
public class AnonymousAccount extends BaseAccount {
}
