/*
 * Declares the QuantityParser type that ItemParser takes as a dependency.
 */
package app.parsing

class QuantityParser
