/*
 * Kinds of search result that a results list can be asked to show.
 */
package app.search.paging

enum class SearchResultType() {
    Country, Search, City, Near
}
