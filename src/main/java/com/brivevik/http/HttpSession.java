package com.brivevik.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpSession
{
	public HttpSession(){
	}

	/**
	 * [공개 함수] HTTP 파일을 byte[] 형태로 가져오는 함수
	 * URL에 지정된 정보를 Byte[]로 가져옴, Timeout 과 Readtimeout은 5초
	 * 
	 * 
	 * @param urlString 타입: String 의미: 데이터를 가져올 URL
	 * @return 가져온 데이터 (HTTP_STATUS_OK 를 리턴한 경우만)
	 */
	public static byte[] getByteArray(String urlString)
	{
		HttpURLConnection urlconnection = null;
		try
		{
			urlconnection = (HttpURLConnection) new URL(urlString).openConnection();
			// Both values are in milliseconds, so a stalled connect or read fails after 5 seconds.
			urlconnection.setReadTimeout(5000);
			urlconnection.setConnectTimeout(5000);
		} 
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// 항상 null 이므로 아래의 close 는 실행되지 않음
		OutputStream outputstream = null;

		// 커넥션 실패
		if (urlconnection == null)
		{
			try
			{
				if (outputstream != null)
					outputstream.close();
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}

		// 실제 접속 시작..
		try
		{
			byte[] data = null;
			urlconnection.setRequestMethod("GET");
			urlconnection.setDoInput(true);

			// 접속
			urlconnection.connect();
			int respcode = urlconnection.getResponseCode();

			// 접속을 실패한 경우는 여기서 바로 null 을 리턴
			if (respcode != HttpURLConnection.HTTP_OK)
			{				
				try
				{
					if (outputstream != null)
						outputstream.close();
					urlconnection.disconnect();
				} 
				catch (Exception e)
				{
					e.printStackTrace();
				}
				return null;
			}
 
			try
			{
				if (outputstream != null)
					outputstream.close();
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			InputStream inputstream = null;
			ByteArrayOutputStream bytearrayoutputstream = null;
			try
			{
				inputstream = urlconnection.getInputStream();

				// Buffer allocation.
				byte[] buffer = new byte[512];
				int l=-1;

				// 실제 데이터를 메모리로 읽어들이기 시작..
				bytearrayoutputstream = new ByteArrayOutputStream();
				// read returns -1 only at end of stream; each pass copies just the l bytes filled,
				// which may be fewer than 512.
				while ((l = inputstream.read(buffer)) != -1)
				{
					bytearrayoutputstream.write(buffer, 0, l);
				}
				data = bytearrayoutputstream.toByteArray();

				// 뒷정리함 ..
				bytearrayoutputstream.close();
				// Nulling the streams keeps the finally block from closing them a second time.
				bytearrayoutputstream = null;
				inputstream.close();
				inputstream = null;
			} 
			catch (IOException ioexception)
			{
				ioexception.printStackTrace();
				data = null;
			}
			// RuntimeException 은 무시하고 그때까지의 결과를 리턴
			catch (RuntimeException runtimeexception)
			{
			}
			finally
			{
				try
				{
					// 남은 자원 정리
					if (inputstream != null)
						inputstream.close();
					if (bytearrayoutputstream != null)
						bytearrayoutputstream.close();
					urlconnection.disconnect();
					// Runs on every path that reached the read step, including after read
					// failures.
					System.gc();
				} 
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			// Null means a bad URL, a connect failure, a non-200 status or a read error; otherwise
			// this is the full body, possibly empty.
			return data;
		} 
		catch (IOException ioexception)
		{
			// 접속실패
			ioexception.printStackTrace();
			try
			{
				if (outputstream != null)
					outputstream.close();
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}
	}

}
