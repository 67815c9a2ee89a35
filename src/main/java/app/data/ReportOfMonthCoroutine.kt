/*
 * Fetches the Report list for an access token and a timestamp string. It posts both to the
 * `000022` endpoint and unwraps the data field of the response.
 */
package app.data

import com.pellavex.dralafen.network.ApiReq
import com.pellavex.dralafen.network.Report
import com.pellavex.dralafen.network.RetrofitManager

class ReportOfMonthCoroutine(
    private val repository: ApiRepository,
    private val accessToken: String,
    private val dataTimestamp: String
) {
    suspend operator fun invoke(): List<Report> {
        val api = repository.apiConfig.`000022`
        val params = ApiReq().also {
            it.accessToken = accessToken
            it.dataTimestamp = dataTimestamp
        }
        // handleAuthError sees the whole response before data is taken from it.
        return RetrofitManager.getApi().reportOfMonth(api.url, params).also {
            repository.handleAuthError(it)
        }.data
    }
}
