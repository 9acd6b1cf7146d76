/*
 * Picks one of five conversions by branch index. The branches build a list view holder with a
 * fresh adapter, unwrap a ValueWrapper, step out of a ContextWrapper, read the region attribute,
 * or install interceptors on a network client. Each branch casts its input first, so a mismatched
 * type throws ClassCastException.
 */
package app.items.mapping

import adapter.ItemAdapter
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.z0_2
import network.NetworkClient
import plugin.RequestInterceptor
import plugin.ResponseHandler
import plugin.ResponseInterceptor
import pro.listy.presentationcommon.model.ItemUiModel
import provider.ValueProvider
import request.RequestPhases
import response.ResponsePhases
import viewholder.ListViewHolder
import wrapper.ValueWrapper

class ContextInstallMapper(
	val branch: Int
) : Function1<Any?, Any?> {

	override fun invoke(input: Any?): Any? =
		when (branch) {
			0 -> {
				val view = input as View
				ListViewHolder(z0_2(ValueProvider(2)), ItemAdapter(), view)
			}

			1 -> (input as ValueWrapper).value

			2 -> {
				val context = input as Context
				// Returns the base context for a ContextWrapper and null for any other Context, so
				// each call unwraps one level.
				if (context is ContextWrapper) {
					context.baseContext
				} else {
					null
				}
			}

			3 -> {
				val model = input as ItemUiModel
				model.attribute("REGION")
			}

			else -> {
				// Installs the interceptors on the client's pipelines.
				val client = input as NetworkClient
				val sendPhase = RequestPhases.send
				val requestInterceptor = RequestInterceptor(3, null)
				client.requestPipeline.intercept(sendPhase, requestInterceptor)
				val receivePhase = ResponsePhases.receive
				val responseInterceptor = ResponseInterceptor(client, null)
				val pipeline = client.receivePipeline
				// The interceptor and the handler both go on the receive phase, with the
				// interceptor added first.
				pipeline.intercept(receivePhase, responseInterceptor)
				pipeline.intercept(receivePhase, ResponseHandler(3, null))
				Unit
			}
		}
}
