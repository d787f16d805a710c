package com.soltarix.collect.exception;

/**
 * The general exception class
 * 
 */
public class AppgameException extends Exception {
}
