/*
 * Declares the TitleParser type that ItemParser takes as a dependency.
 */
package app.parsing

class TitleParser
