/*
 * Declares an empty type with no fields or methods.
 */
package com.easy.cash.online.model;

public class ResponseMyNetwork {
}
