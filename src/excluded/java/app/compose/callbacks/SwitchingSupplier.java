/*
 * Wraps five zero-argument producers in one Function0, picked by the type code given at
 * construction together with the target the producer reads. Codes 0 to 3 call a method on the
 * target, and every other code builds a WebRTC peer connection factory.
 */
package app.compose.callbacks;

import app.calls.service.PeerConnectionHolder;
import app.lottie.compose.LottieComposition;

import kotlin.jvm.functions.Function0;

import org.webrtc.PeerConnectionFactory;
import org.webrtc.audio.JavaAudioDeviceModule;

import yads.bo1;
import yads.tq3;
import yads.uw5;

public final class SwitchingSupplier implements Function0 {
   public final Object target;
   public final int type;

   public SwitchingSupplier(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      switch (this.type) {
         case 0:
            return ((LottieComposition) this.target).provide();
         case 1:
            return bo1.f((bo1) this.target);
         case 2:
            return tq3.e6((tq3) this.target);
         case 3:
            return uw5.a((uw5) this.target);
         default: {
            PeerConnectionHolder holder = (PeerConnectionHolder) this.target;
            // Each call builds a new factory with default Options and the audio device module held
            // lazily by the holder; nothing is cached here.
            return PeerConnectionFactory.builder().setOptions(new PeerConnectionFactory.Options())
                  .setAudioDeviceModule((JavaAudioDeviceModule) holder.audioDeviceModule.getValue()).createPeerConnectionFactory();
         }
      }
   }
}
