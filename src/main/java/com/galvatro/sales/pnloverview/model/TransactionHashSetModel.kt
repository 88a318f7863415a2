/*
 * Declares an empty class with no members or behaviour.
 */
package com.galvatro.sales.pnloverview.model

class TransactionHashSetModel
