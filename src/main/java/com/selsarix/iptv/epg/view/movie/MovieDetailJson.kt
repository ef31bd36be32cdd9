/*
 * Builds a JSON request to start an activity in another package by intent action, with the given
 * id placed in params.
 */
package com.selsarix.iptv.epg.view.movie

class MovieDetailJson {

    companion object JsonBuilder {

        /**
         * The id is inserted as is, and trimIndent removes the shared leading indentation.
         */
        fun buildJson(id: String): String {
            return """
        {
          "packagename": "com.elraro.movieplatform",
          "versioncode": "-1",
          "bywhat": "action",
          "byvalue": "selsarix.intent.movie.detailinfo",
          "dowhat": "startActivity",
          "params": {
            "id": "$id",
            "vid": ""
          },
          "exception": ""
        }
    """.trimIndent()
        }
    }

}
